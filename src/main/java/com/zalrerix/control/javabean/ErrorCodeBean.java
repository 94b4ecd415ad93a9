/*
 * Gson-mapped description of an error event: top-level metadata plus a list of outputs, each with
 * a data type whose specs object maps error-code keys to display text. Those keys start with a
 * minus sign and digits, so they cannot be Java field names. SpecsBean therefore stores each under
 * a field named _$ plus the digits and binds it with SerializedName. To read the text for a code,
 * follow getOutputData().get(i).getDataType().getSpecs() and call the matching getter. Any code
 * absent from the JSON leaves its field null.
 */
package com.zalrerix.control.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @ClassName: ErrorCodeBean.java
 * @Description: 错误码解析
 */

public class ErrorCodeBean {

    /**
     * identifier : faultinject
     * method : emit
     * name : 错误异常集合
     * type : event
     * required : false
     * output_data : [{"identifier":"errorCode","dataType":{"specs":{"-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障","-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障"},"type":"enum"},"name":"错误信息"}]
     */

    private String identifier;
    /**
     * The sample value is "emit". Like identifier and name, it is copied verbatim from the JSON
     * with no checks.
     */
    private String method;
    private String name;
    private String type;
    /**
     * This is a primitive boolean, so a missing key and an explicit false both read as false.
     */
    private boolean required;
    /**
     * Gson maps by field name unless a SerializedName says otherwise. The sample JSON uses
     * "output_data", so the SerializedName below maps that key to this field.
     */
    @SerializedName(value = "output_data", alternate = {"outputData"})
    private List<OutputDataBean> outputData;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Returns the list Gson built, or null when neither output_data nor outputData appears in the
     * JSON.
     */
    public List<OutputDataBean> getOutputData() {
        return outputData;
    }

    public void setOutputData(List<OutputDataBean> outputData) {
        this.outputData = outputData;
    }

    /**
     * Declared static, so Gson can construct it without an enclosing ErrorCodeBean. DataTypeBean
     * and SpecsBean are static for the same reason.
     */
    public static class OutputDataBean {
        /**
         * identifier : errorCode
         * dataType : {"specs":{"-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障","-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障"},"type":"enum"}
         * name : 错误信息
         */

        private String identifier;
        /**
         * The sample key dataType matches this field name exactly, so unlike outputData no
         * SerializedName is needed. Gson matches names case-sensitively.
         */
        private DataTypeBean dataType;
        private String name;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public DataTypeBean getDataType() {
            return dataType;
        }

        public void setDataType(DataTypeBean dataType) {
            this.dataType = dataType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class DataTypeBean {
            /**
             * specs : {"-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障","-2101":"划线仪故障","-2102":"划线仪底座故障","-2201":"红外发射器故障","-2302":"左驱动轮卡住","-2303":"右驱动轮卡住","-2304":"左驱动轮传感器故障","-2305":"右驱动轮传感器故障","-2306":"左驱动轮堵转","-2308":"右驱动轮堵转","-2309":"驱动轮故障","-2401":"主刷电机电机故障","-2402":"主刷电机电机堵转","-2403":"侧翼轮故障","-2404":"侧翼轮传感器故障","-2405":"侧翼轮驱动电机故障","-2406":"侧翼轮驱动电机堵转","-2407":"风机故障","-2501":"集尘盒丢失","-2601":"异常充电座","-2602":"充电座电池无法充电","-2603":"电池电量偏少","-2604":"电池过热","-2605":"电池温度过低","-2606":"电池电压异常","-2607":"电池故障","-2700":"心跳包无法收到","-5058":"跌落传感器故障"}
             * type : enum
             */

            private SpecsBean specs;
            /**
             * The sample value is "enum"; it is kept as plain text with no validation.
             */
            private String type;

            /**
             * A missing specs key leaves this null, and a call such as getSpecs().get_$2302()
             * would then throw NullPointerException.
             */
            public SpecsBean getSpecs() {
                return specs;
            }

            public void setSpecs(SpecsBean specs) {
                this.specs = specs;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Gson fills only declared fields and skips unknown keys, so any code not listed here
             * is silently ignored. Supporting a new code means adding a field with its own
             * SerializedName key and a getter and setter.
             */
            public static class SpecsBean {
                /**
                 * -2101 : 划线仪故障
                 * -2102 : 划线仪底座故障
                 * -2201 : 红外发射器故障
                 * -2302 : 左驱动轮卡住
                 * -2303 : 右驱动轮卡住
                 * -2304 : 左驱动轮传感器故障
                 * -2305 : 右驱动轮传感器故障
                 * -2306 : 左驱动轮堵转
                 * -2308 : 右驱动轮堵转
                 * -2309 : 驱动轮故障
                 * -2401 : 主刷电机电机故障
                 * -2402 : 主刷电机电机堵转
                 * -2403 : 侧翼轮故障
                 * -2404 : 侧翼轮传感器故障
                 * -2405 : 侧翼轮驱动电机故障
                 * -2406 : 侧翼轮驱动电机堵转
                 * -2407 : 风机故障
                 * -2501 : 集尘盒丢失
                 * -2601 : 异常充电座
                 * -2602 : 充电座电池无法充电
                 * -2603 : 电池电量偏少
                 * -2604 : 电池过热
                 * -2605 : 电池温度过低
                 * -2606 : 电池电压异常
                 * -2607 : 电池故障
                 * -2700 : 心跳包无法收到
                 * -5058 : 跌落传感器故障
                 */

                @SerializedName("-2101")
                private String _$2101;
                /**
                 * Key "-2102" holds the line-marker base fault text. The leading minus cannot
                 * start a Java name, hence the _$ prefix, and get_$2102 reads it.
                 */
                @SerializedName("-2102")
                private String _$2102;
                /**
                 * Key "-2201" holds the infrared emitter fault text. Like every field here, it
                 * stays null when the key is absent.
                 */
                @SerializedName("-2201")
                private String _$2201;
                /**
                 * Key "-2302" holds the text for the left drive wheel being stuck. It starts the
                 * -23xx drive wheel group and is read through get_$2302.
                 */
                @SerializedName("-2302")
                private String _$2302;
                /**
                 * Key "-2303" holds the right drive wheel stuck text, the mirror of -2302.
                 */
                @SerializedName("-2303")
                private String _$2303;
                /**
                 * Key "-2304" holds the left drive wheel sensor fault text.
                 */
                @SerializedName("-2304")
                private String _$2304;
                /**
                 * Key "-2305" holds the right drive wheel sensor fault text, the mirror of -2304.
                 */
                @SerializedName("-2305")
                private String _$2305;
                /**
                 * Key "-2306" holds the left drive wheel stall text. The sample has no -2307, so
                 * no field exists for that key.
                 */
                @SerializedName("-2306")
                private String _$2306;
                /**
                 * Key "-2308" holds the right drive wheel stall text, the mirror of -2306.
                 */
                @SerializedName("-2308")
                private String _$2308;
                /**
                 * Key "-2309" holds the general drive wheel fault text and is the last code of the
                 * -23xx group.
                 */
                @SerializedName("-2309")
                private String _$2309;
                /**
                 * Key "-2401" holds the main brush motor fault text. It is the first of the -24xx
                 * codes covering the main brush, side-wing wheel and fan.
                 */
                @SerializedName("-2401")
                private String _$2401;
                /**
                 * Key "-2402" holds the main brush motor stall text.
                 */
                @SerializedName("-2402")
                private String _$2402;
                /**
                 * Key "-2403" holds the side-wing wheel fault text.
                 */
                @SerializedName("-2403")
                private String _$2403;
                /**
                 * Key "-2404" holds the side-wing wheel sensor fault text.
                 */
                @SerializedName("-2404")
                private String _$2404;
                /**
                 * Key "-2405". Its getter sits among the others in a different order, which is
                 * harmless because Gson binds fields, not accessors.
                 */
                @SerializedName("-2405")
                private String _$2405;//侧翼轮驱动电机故障
                /**
                 * Key "-2406" holds the side-wing wheel drive motor stall text.
                 */
                @SerializedName("-2406")
                private String _$2406;
                /**
                 * Key "-2407" holds the fan fault text and closes the -24xx group.
                 */
                @SerializedName("-2407")
                private String _$2407;
                /**
                 * Key "-2501" holds the dust box missing text and is the only -25xx code.
                 */
                @SerializedName("-2501")
                private String _$2501;
                /**
                 * Key "-2601" holds the abnormal charging dock text. It is the first of the -26xx
                 * charging and battery codes.
                 */
                @SerializedName("-2601")
                private String _$2601;
                /**
                 * Key "-2602" holds the text for the dock being unable to charge the battery.
                 */
                @SerializedName("-2602")
                private String _$2602;
                /**
                 * Key "-2603" holds the low battery text.
                 */
                @SerializedName("-2603")
                private String _$2603;
                /**
                 * Key "-2604" holds the battery overheated text.
                 */
                @SerializedName("-2604")
                private String _$2604;
                /**
                 * Key "-2605" holds the battery temperature too low text.
                 */
                @SerializedName("-2605")
                private String _$2605;
                /**
                 * Key "-2606" holds the abnormal battery voltage text.
                 */
                @SerializedName("-2606")
                private String _$2606;
                /**
                 * Key "-2607" holds the general battery fault text.
                 */
                @SerializedName("-2607")
                private String _$2607;
                /**
                 * Key "-2700" holds the text for heartbeat packets not being received.
                 */
                @SerializedName("-2700")
                private String _$2700;
                /**
                 * Key "-5058" holds the drop sensor fault text and is the one code outside the
                 * -2xxx range.
                 */
                @SerializedName("-5058")
                private String _$5058;
                /**
                 * Key "0" is the only key without a minus sign and has no entry in the sample
                 * specs, so parsing that sample leaves this field null.
                 */
                @SerializedName("0")
                private String _$0;

                /**
                 * Returns the text stored under key "0", or null when the JSON lacked that key.
                 */
                public String get_$0() {
                    return _$0;
                }

                public void set_$0(String _$0) {
                    this._$0 = _$0;
                }

                /**
                 * For specs {"-2303":"x"}, this returns "x" while every other getter in SpecsBean
                 * returns null.
                 */
                public String get_$2303() {
                    return _$2303;
                }

                public void set_$2303(String _$2303) {
                    this._$2303 = _$2303;
                }

                public String get_$2402() {
                    return _$2402;
                }

                public void set_$2402(String _$2402) {
                    this._$2402 = _$2402;
                }

                public String get_$2501() {
                    return _$2501;
                }

                public void set_$2501(String _$2501) {
                    this._$2501 = _$2501;
                }


                public String get_$2302() {
                    return _$2302;
                }

                public void set_$2302(String _$2302) {
                    this._$2302 = _$2302;
                }

                public String get_$2401() {
                    return _$2401;
                }

                public void set_$2401(String _$2401) {
                    this._$2401 = _$2401;
                }

                public String get_$2305() {
                    return _$2305;
                }

                public void set_$2305(String _$2305) {
                    this._$2305 = _$2305;
                }

                public String get_$2404() {
                    return _$2404;
                }

                public void set_$2404(String _$2404) {
                    this._$2404 = _$2404;
                }

                public String get_$2602() {
                    return _$2602;
                }

                public void set_$2602(String _$2602) {
                    this._$2602 = _$2602;
                }

                public String get_$2304() {
                    return _$2304;
                }

                public void set_$2304(String _$2304) {
                    this._$2304 = _$2304;
                }

                public String get_$2403() {
                    return _$2403;
                }

                public void set_$2403(String _$2403) {
                    this._$2403 = _$2403;
                }

                public String get_$2601() {
                    return _$2601;
                }

                public void set_$2601(String _$2601) {
                    this._$2601 = _$2601;
                }

                public String get_$2700() {
                    return _$2700;
                }

                public void set_$2700(String _$2700) {
                    this._$2700 = _$2700;
                }

                public String get_$2406() {
                    return _$2406;
                }

                public void set_$2406(String _$2406) {
                    this._$2406 = _$2406;
                }

                public String get_$2604() {
                    return _$2604;
                }

                public void set_$2604(String _$2604) {
                    this._$2604 = _$2604;
                }

                public String get_$2306() {
                    return _$2306;
                }

                public void set_$2306(String _$2306) {
                    this._$2306 = _$2306;
                }

                public String get_$2405() {
                    return _$2405;
                }

                public void set_$2405(String _$2405) {
                    this._$2405 = _$2405;
                }

                public String get_$2603() {
                    return _$2603;
                }

                public void set_$2603(String _$2603) {
                    this._$2603 = _$2603;
                }

                public String get_$2309() {
                    return _$2309;
                }

                public void set_$2309(String _$2309) {
                    this._$2309 = _$2309;
                }

                public String get_$2606() {
                    return _$2606;
                }

                public void set_$2606(String _$2606) {
                    this._$2606 = _$2606;
                }

                public String get_$2308() {
                    return _$2308;
                }

                public void set_$2308(String _$2308) {
                    this._$2308 = _$2308;
                }

                public String get_$2407() {
                    return _$2407;
                }

                public void set_$2407(String _$2407) {
                    this._$2407 = _$2407;
                }

                public String get_$2605() {
                    return _$2605;
                }

                public void set_$2605(String _$2605) {
                    this._$2605 = _$2605;
                }

                public String get_$2607() {
                    return _$2607;
                }

                public void set_$2607(String _$2607) {
                    this._$2607 = _$2607;
                }

                public String get_$5058() {
                    return _$5058;
                }

                public void set_$5058(String _$5058) {
                    this._$5058 = _$5058;
                }

                public String get_$2101() {
                    return _$2101;
                }

                public void set_$2101(String _$2101) {
                    this._$2101 = _$2101;
                }

                public String get_$2102() {
                    return _$2102;
                }

                public void set_$2102(String _$2102) {
                    this._$2102 = _$2102;
                }

                public String get_$2201() {
                    return _$2201;
                }

                public void set_$2201(String _$2201) {
                    this._$2201 = _$2201;
                }
            }
        }
    }
}
