package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import com.cyvolio.timealbum.common.Placeholder;

/**
 * Open and renewal price reply: the return code and the price of each plan (prize). Gson matches
 * the reply keys to the field names.
 */
public class OpenAndRenewalPrice extends Placeholder {

    private int ret;

    private PrizeEntity prize;

    public int getRet() {
        return ret;
    }

    public PrizeEntity getPrize() {
        return prize;
    }
}
