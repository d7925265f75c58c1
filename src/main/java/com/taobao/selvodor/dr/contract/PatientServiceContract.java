/*
 * Lists the four states a patient service can be in. Each constant pairs a status code string with
 * a Chinese display name.
 */
package com.taobao.selvodor.dr.contract;

public interface PatientServiceContract {
    public enum ServiceStatusEnum {
        WAIT_SERVICE("WAIT_SERVICE", "待服务"),
        IN_SERVICE("IN_SERVICE", "服务中"),
        SERVICE_FINISHED("SERVICE_FINISHED", "服务完成"),
        SERVICE_CLOSE("SERVICE_CLOSE", "服务关闭");

        public String statusCode;
        public String statusName;

        ServiceStatusEnum(String statusCode, String statusName) {
            this.statusCode = statusCode;
            this.statusName = statusName;
        }

        /**
         * A linear search over all constants by code. It returns null when no code matches,
         * including for a null argument, because equals on a constant's code is false for null.
         */
        ServiceStatusEnum get(String statusCode) {
            for (ServiceStatusEnum value : ServiceStatusEnum.values()) {
                if (value.statusCode.equals(statusCode))
                    return value;
            }
            return null;
        }
    }

}
