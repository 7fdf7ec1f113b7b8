package com.cyvolio.timealbum.net.response.rope;

/**
 * Reply of the QR code parse: code 0 is success; data names the box the code stands for.
 */
public class ParseQRCodeResponse {
    public int code;
    public String message;
    public DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /** The box of a QR code. */
    public static class DataEntity {
        public String diviceId;
        public String diviceType;

        public String getDiviceId() {
            return diviceId;
        }

        public void setDiviceId(String diviceId) {
            this.diviceId = diviceId;
        }

        public String getDiviceType() {
            return diviceType;
        }

        public void setDiviceType(String diviceType) {
            this.diviceType = diviceType;
        }
    }
}
