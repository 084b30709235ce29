/*
 * Holds the outcome of one HTTP exchange as filled by HttpEngine: the status code, the status
 * message kept under contentType, and the reply either as text or as raw bytes, depending on which
 * call made it.
 */
package app.http.client;

public  class HttpResult {
    public byte[] bodyBytes;
    /**
     * 500 is what remains when a call fails before any response is copied in.
     */
    public int statusCode = 500;
    public String contentType = "";
    /**
     * Starts as an empty string rather than null, so toString and readers of body get text until
     * setBody stores something else.
     */
    public String body = "";
    /**
     * There is no setter, so it stays 0 unless assigned directly.
     */
    public long timestamp =0;

    @Override
    public String toString() {
        // Renders body, statusCode, timestamp and contentType between fixed labels. bodyBytes is
        // left out.
        return u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 202) + body + "'"
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 197) + statusCode
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.欚欚矘襵矘(new byte[]{}, 203) + timestamp
                + u6b1au77d8u8070u7e92u6b1a.u6b1au8070u8070u8070.u6b1au8070u8070u8070.u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8.u6b1au8070u8070u8070_2.欚欚矘襵矘(new byte[]{}, 90) + contentType + "'}";
    }


    public String getBody() {
        return this.body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


}
