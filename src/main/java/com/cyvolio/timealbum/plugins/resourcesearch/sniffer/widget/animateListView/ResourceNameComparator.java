/*
 * Orders SniffingResource objects by name, first with FileTypeHelper.compareByName and, on a tie,
 * by the names up to and including the last dot, ignoring case. When the first argument is of any
 * other type, the result is 0.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.util.Comparator;

class ResourceNameComparator implements Comparator {
    final AnimateListAdapter adapter;

    ResourceNameComparator(AnimateListAdapter animateListAdapter) {
        adapter = animateListAdapter;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        String r1Name, r2Name;
        int rc = 0;
        if((obj1 instanceof SniffingResource)) {
            SniffingResource r1 = (SniffingResource)obj1;
            // The second argument is cast without a check, so it must also be a SniffingResource.
            SniffingResource r2 = (SniffingResource)obj2;
            r1Name = r1.resourceName;
            r2Name = r2.resourceName;
            rc = FileTypeHelper.compareByName(r1Name, r2Name);
            if(rc == 0) {
                // Example: "movie.mp4" gives "movie."; with no dot, lastIndexOf returns -1 and the
                // prefix is empty.
                String s1Name = r1Name.substring(0, r1Name.lastIndexOf(".") + 1);
                String s2Name = r2Name.substring(0, r2Name.lastIndexOf(".") + 1);
                rc = s1Name.compareToIgnoreCase(s2Name);
            }
        }
        return rc;
    }
}
