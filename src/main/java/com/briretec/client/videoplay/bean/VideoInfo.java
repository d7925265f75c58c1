/*
 * Plain public holders for a video's domain, like flag and creator, where the creator may carry
 * doctor details; there is no logic, so every value is whatever the code filling these objects
 * sets.
 */
package com.briretec.client.videoplay.bean;

public class VideoInfo {

    /**
     * domain
     */
    public String domain;

    /**
     * isLike
     */
    public boolean like;

    /**
     * creatorInfo
     */
    public CreatorInfo creatorInfo;

    /**
     * extraInfo is left null when the creator is not a doctor, as its comment states.
     */
    public static class CreatorInfo {

        /**
         * userId
         */
        public String userId;

        /**
         * 用户昵称
         */
        public String nickName;

        /**
         * 医生信息 ，不是医生就没有
         */
        public DoctorInfo extraInfo;
    }

    /**
     * Defaults give every new instance isDoctor true and a fixed description, so an object reads
     * as a doctor unless isDoctor is set to false.
     */
    public static class DoctorInfo {

        /**
         * 描述
         */
        public String des = "示例平台好医生上传";

        /**
         * isDoctor
         */
        public boolean isDoctor = true;

        /**
         * isFollow
         */
        public boolean follow;

        /**
         * 医生姓名
         */
        public String doctorName;

        /**
         * 医生id
         */
        public String doctorId;

        /**
         * 医院名称
         */
        public String hospitalName;

        /**
         * 医院id
         */
        public String hospitalId;

        /**
         * 职称
         */
        public String doctorTitle;

        /**
         * 医院级别code
         */
        public String hospitalLevelCode;

        /**
         * 医院级别名称
         */
        public String hospitalLevelTitle;

        /**
         * 科室名称
         */
        public String departName;

        /**
         * 科室id
         */
        public String departId;

        /**
         * 照片
         */
        public String pic;

    }
}
