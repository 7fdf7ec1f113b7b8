package com.cyvolio.timealbum.net.response;

/**
 * Reply of the box's speed-up (kuainiao) module: errno 0 is success; can_speedup and is_speed_up are 1 for yes.
 */
public class KuainiaoStatusResponse {
    public int errno;
    public int can_speedup;
    public int is_speed_up;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public int getCan_speedup() {
        return can_speedup;
    }

    public void setCan_speedup(int can_speedup) {
        this.can_speedup = can_speedup;
    }

    public int getIs_speed_up() {
        return is_speed_up;
    }

    public void setIs_speed_up(int is_speed_up) {
        this.is_speed_up = is_speed_up;
    }
}
