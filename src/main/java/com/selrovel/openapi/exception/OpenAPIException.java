package com.selrovel.openapi.exception;

/**
 * The OpenAPI exception.
 *
 */
public class OpenAPIException extends RuntimeException {

    /**
     * The long serial version uid.
     */
    private static final long serialVersionUID = -8878147027841254376L;
    /**
     * The http OK status.
     */
    public static final int HTTP_STATUS_200 = 200;
    /**
     * The http Created status.
     */
    public static final int HTTP_STATUS_201 = 201;
    /**
     * The http Accepted status.
     */
    public static final int HTTP_STATUS_202 = 202;

    /**
     * The http BadRequest status.
     */
    public static final int HTTP_STATUS_400 = 400;
    /**
     * The http Unauthorized status.
     */
    public static final int HTTP_STATUS_401 = 401;
    /**
     * The http Forbidden status.
     */
    public static final int HTTP_STATUS_403 = 403;
    /**
     * The http NotFound status.
     */
    public static final int HTTP_STATUS_404 = 404;
    /**
     * The http MethodNotAllowed status.
     */
    public static final int HTTP_STATUS_405 = 405;
    /**
     * The http NotAcceptable status.
     */
    public static final int HTTP_STATUS_406 = 406;
    /**
     * The http RequestTimeout status.
     */
    public static final int HTTP_STATUS_408 = 408;
    /**
     * The http RequestEntityTooLarge status.
     */
    public static final int HTTP_STATUS_413 = 413;
    /**
     * The http InternalServerError status.
     */
    public static final int HTTP_STATUS_500 = 500;
    /**
     * The http ServiceUnavailable status.
     */
    public static final int HTTP_STATUS_503 = 503;

    /**
     * errorMsg holds a String, an ErrorItem array or null. Only the two constructors assign it,
     * and getMessage relies on that to cast it.
     */
    private String errorCode;
    private Object errorMsg;
    private int httpStatus = HTTP_STATUS_200;


    /**
     * Instantiates a new OpenAPI exception.
     *
     * @param httpStatus the original http status
     * @param errorCode  the error code
     * @param errorMsgs  the sub error items
     */
    public OpenAPIException(int httpStatus, String errorCode, ErrorItem... errorMsgs) {
        this.errorCode = errorCode;
        // The varargs array is stored by reference and is not copied here. Calling with no items
        // stores an empty array, which getMessage renders as "errorMsg":[].
        this.errorMsg = errorMsgs;
        this.httpStatus = httpStatus;
    }

    /**
     * Instantiates a new OpenAPI exception.
     *
     * @param httpStatus the original http status
     * @param errorCode  the error code
     * @param errorMsg   the error message
     */
    public OpenAPIException(int httpStatus, String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.httpStatus = httpStatus;
    }

    /**
     * Escapes the source string for use inside a JSON string value; a null source gives an empty
     * string, as getMessage writes a null errorMsg.
     *
     * @param str the source str
     * @return the escaped str
     */
    private String toJsonString(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; str != null && i < str.toCharArray().length; i++) {
            char c = str.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }

        }
        return sb.toString();
    }

    /**
     * Gets the http status.
     *
     * @return the http status
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Gets the error message.
     *
     * @return the error message
     */
    public Object getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Gets the message as a JSON string.
     *
     */
    @Override
    public String getMessage() {
        // Builds the JSON by hand, with each value inserted as returned by toJsonString. Example:
        // new OpenAPIException(401, "20004", "token无效").getMessage() gives
        // {"errorCode":"20004","errorMsg":"token无效","httpStatus":401}.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"errorCode\":\"").append(toJsonString(errorCode)).append("\",");
        if (errorMsg instanceof String) {
            sb.append("\"errorMsg\":\"").append(toJsonString((String) this.errorMsg)).append("\",");
        } else if (errorMsg == null) {
            // A null errorMsg, such as a null String or a null ErrorItem array, is written as an
            // empty string rather than as JSON null.
            sb.append("\"errorMsg\":\"").append("").append("\",");
        } else {
            // Any value that is neither a String nor null can only be an ErrorItem array, because
            // no other assignment exists.
            ErrorItem[] items = (ErrorItem[]) this.errorMsg;
            sb.append("\"errorMsg\":[");
            int len = items.length;
            for (int i = 0; i < len; i++) {
                ErrorItem item = items[i];
                sb.append("{\"field\":\"").append(toJsonString(item.getField())).append("\",");
                sb.append("\"msg\":\"").append(toJsonString(item.getMsg())).append("\"}");
                // A comma goes only between items. Two items give
                // [{"field":"a","msg":"x"},{"field":"b","msg":"y"}], and no items give [].
                if (i != len - 1) {
                    sb.append(",");
                }
            }
            sb.append("],");
        }

        // httpStatus is written as a bare number and as the last key, which is why every branch
        // above ends its value with a comma.
        sb.append("\"httpStatus\":").append(httpStatus).append("}");
        return sb.toString();
    }

    /**
     * The Class ErrorItem.
     */
    public static class ErrorItem {
        /**
         * The field.
         */
        private String field;

        /**
         * The msg.
         */
        private String msg;

        /**
         * Instantiates a new error item.
         *
         * @param field the field
         * @param msg   the msg
         */
        public ErrorItem(String field, String msg) {
            this.field = field;
            this.msg = msg;
        }

        /**
         * Gets the field.
         *
         * @return the field
         */
        public String getField() {
            return field;
        }

        /**
         * Sets the field.
         *
         * @param field the new field
         */
        public void setField(String field) {
            this.field = field;
        }

        /**
         * Gets the msg.
         *
         * @return the msg
         */
        public String getMsg() {
            return msg;
        }

        /**
         * Sets the msg.
         *
         * @param msg the new msg
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
