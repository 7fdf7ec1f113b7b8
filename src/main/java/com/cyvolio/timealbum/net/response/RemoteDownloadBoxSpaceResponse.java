package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of /boxSpace: the free space of each of the box's partitions.
 */
public class RemoteDownloadBoxSpaceResponse {
    public int rtn;
    public List<SpaceEntity> space;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public List<SpaceEntity> getSpace() {
        return space;
    }

    public void setSpace(List<SpaceEntity> space) {
        this.space = space;
    }

    /** One partition: its path and the free bytes (a number in a string). */
    public static class SpaceEntity {
        public String path;
        public String remain;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }
    }
}
