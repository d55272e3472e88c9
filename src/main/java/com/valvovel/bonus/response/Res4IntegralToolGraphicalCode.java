/*
 * Nests a Data object whose captchaBytes list holds Graphical entries, and each entry pairs a type
 * string with a byte array.
 */
package com.valvovel.bonus.response;

import java.util.List;

public class Res4IntegralToolGraphicalCode extends BaseResponse {
    public Data data;

    /**
     * Data and Graphical are non-static inner classes, so creating either needs an enclosing
     * Res4IntegralToolGraphicalCode instance.
     */
    public class Data{
        public String title;
        public String imgStyle;
        public List<Graphical> captchaBytes;
        public String reqCookei;
        public String reqTimestamp;
    }
    public class Graphical{
        public String type;
        public byte[] data;
    }

}
