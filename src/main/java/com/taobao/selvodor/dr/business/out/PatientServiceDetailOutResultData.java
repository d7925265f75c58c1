/*
 * Describes one patient's service order for detail display: patient profile, order info and
 * service status. PatientInfo, OrderInfo and ServiceStatus are inner, non-static classes, and
 * OrderInfo in turn holds inner Operations, ServiceInfo and PatientConditions classes, so each
 * instance is tied to an enclosing object. The outer object creates its patient and order holders
 * eagerly, while statusInfo starts null. Operations turns its string flags into booleans, treating
 * only the exact string "1" as true; every other member simply stores and returns values. Each
 * class implements the IMTOPDataObject marker interface.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientServiceDetailOutResultData implements IMTOPDataObject {

    /**
     * patient and orderInfo are built eagerly, so their getters return a non-null object on a
     * fresh instance. This works because field initializers run with this as the enclosing
     * instance that the inner classes need. statusInfo has no such default and stays null until
     * set.
     */
    private PatientInfo patient = new PatientInfo();
    private OrderInfo orderInfo = new OrderInfo();
    private ServiceStatus statusInfo;


    public PatientInfo getPatient() {
        return patient;
    }

    /**
     * A null argument is accepted and makes later getPatient calls return null, replacing the
     * eager default.
     */
    public void setPatient(PatientInfo patient) {
        this.patient = patient;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ServiceStatus getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(ServiceStatus statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * As a non-static inner class, PatientInfo can only be created with an enclosing instance, as
     * in result.new PatientInfo(), and not with a bare new from outside.
     */
    public class PatientInfo implements IMTOPDataObject{

        private String patientId;
        private String name;
        /**
         * age is a primitive int, so an unset age reads as 0 rather than null.
         */
        private int age;
        private String gender;
        private String mobilePhone;
        private String picUrl;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * OrderInfo's nested holders all start null, unlike the eagerly built patient and orderInfo of
     * the outer class. Creating one needs an OrderInfo instance, for example orderInfo.new
     * Operations().
     */
    public class OrderInfo implements IMTOPDataObject{

        private String bizOrderId;
        private String totalFee;
        private String userNick;
        private String serviceName;
        private String serviceType;
        private String serviceDesc;
        private PatientConditions diseaseInfo;
        private ServiceInfo itemInfo;
        /**
         * operations may be null when never set, so callers must check it before calling the
         * is-getters.
         */
        private Operations operations;

        public String getBizOrderId() {
            return bizOrderId;
        }

        public void setBizOrderId(String bizOrderId) {
            this.bizOrderId = bizOrderId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public PatientConditions getDiseaseInfo() {
            return diseaseInfo;
        }

        public void setDiseaseInfo(PatientConditions diseaseInfo) {
            this.diseaseInfo = diseaseInfo;
        }

        public ServiceInfo getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(ServiceInfo itemInfo) {
            this.itemInfo = itemInfo;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public Operations getOperations() {
            return operations;
        }

        public void setOperations(Operations operations) {
            this.operations = operations;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        /**
         * Stores each permission as a raw String and exposes boolean is-getters for five of them.
         * The setters take Strings, so the getter and setter types differ for those properties.
         */
        public class Operations implements IMTOPDataObject{

            private String showTextChat;
            private String canTextChat;
            private String showDialTelephone;
            private String showInquiryRecord;
            private String showFollowUpRecommend;
            private String showStatButton;
            private String statButtonTxt;

            public boolean isShowTextChat() {
                // True only for exactly "1"; null, "0", "true" or " 1" all give false. Calling
                // equals on the literal avoids a NullPointerException when the field is unset.
                return "1".equals(showTextChat);
            }

            public void setShowTextChat(String showTextChat) {
                this.showTextChat = showTextChat;
            }

            public boolean isCanTextChat() {
                return "1".equals(canTextChat);
            }

            public void setCanTextChat(String canTextChat) {
                this.canTextChat = canTextChat;
            }

            public boolean isShowDialTelephone() {
                return "1".equals(showDialTelephone);
            }

            public void setShowDialTelephone(String showDialTelephone) {
                this.showDialTelephone = showDialTelephone;
            }

            public boolean isShowInquiryRecord() {
                return "1".equals(showInquiryRecord);
            }

            public void setShowInquiryRecord(String showInquiryRecord) {
                this.showInquiryRecord = showInquiryRecord;
            }

            public boolean isShowFollowUpRecommend() {
                return "1".equals(showFollowUpRecommend);
            }

            public void setShowFollowUpRecommend(String showFollowUpRecommend) {
                this.showFollowUpRecommend = showFollowUpRecommend;
            }

            /**
             * Unlike the flags above, showStatButton and statButtonTxt are exposed as raw Strings,
             * so callers compare the value themselves.
             */
            public void setShowStatButton(String showStatButton) {
                this.showStatButton = showStatButton;
            }

            public String getShowStatButton() {
                return showStatButton;
            }

            public String getStatButtonTxt() {
                return statButtonTxt;
            }

            public void setStatButtonTxt(String statButtonTxt) {
                this.statButtonTxt = statButtonTxt;
            }
        }

        /**
         * Holds the service period and display hints as unparsed Strings; servStartTime and
         * servEndTime are stored separately and never compared here.
         */
        public class ServiceInfo implements IMTOPDataObject{

            private String categoryCode;
            private String servStartTime;
            private String servEndTime;
            private String consultingMethod;
            private String picUrl;
            private String monthlyDuration;
            private String title;

            private String serviceFrequency;

            /**
             * showDateType is a String here, while PatientServiceListItem keeps a field of the
             * same name as an int.
             */
            private String showDateType;

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public String getServStartTime() {
                return servStartTime;
            }

            public void setServStartTime(String servStartTime) {
                this.servStartTime = servStartTime;
            }

            public String getServEndTime() {
                return servEndTime;
            }

            public void setServEndTime(String servEndTime) {
                this.servEndTime = servEndTime;
            }

            public String getConsultingMethod() {
                return consultingMethod;
            }

            public void setConsultingMethod(String consultingMethod) {
                this.consultingMethod = consultingMethod;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getMonthlyDuration() {
                return monthlyDuration;
            }

            public void setMonthlyDuration(String monthlyDuration) {
                this.monthlyDuration = monthlyDuration;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getServiceFrequency() {
                return serviceFrequency;
            }

            public void setServiceFrequency(String serviceFrequency) {
                this.serviceFrequency = serviceFrequency;
            }

            public String getShowDateType() {
                return showDateType;
            }

            public void setShowDateType(String showDateType) {
                this.showDateType = showDateType;
            }
        }

        /**
         * The getter returns the same list reference the setter received, so changes made through
         * either side are shared; the list is null until set.
         */
        public class PatientConditions implements IMTOPDataObject{

            private String diseaseDesc;
            private List<String> imgUrls;

            public String getDiseaseDesc() {
                return diseaseDesc;
            }

            public void setDiseaseDesc(String diseaseDesc) {
                this.diseaseDesc = diseaseDesc;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }
        }
    }

    /**
     * Status code and text travel together as Strings, and the class attaches no meaning to
     * particular codes.
     */
    public class ServiceStatus implements IMTOPDataObject{

        private String serviceStatusCode;
        private String serviceStatusText;

        public String getServiceStatusCode() {
            return serviceStatusCode;
        }

        public void setServiceStatusCode(String serviceStatusCode) {
            this.serviceStatusCode = serviceStatusCode;
        }

        public String getServiceStatusText() {
            return serviceStatusText;
        }

        public void setServiceStatusText(String serviceStatusText) {
            this.serviceStatusText = serviceStatusText;
        }
    }
}
