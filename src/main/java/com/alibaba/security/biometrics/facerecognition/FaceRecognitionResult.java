/*
 * Carries one comparison outcome from the recognize methods: a similarity score and a result code,
 * where 0 means success. Error paths set the score to 0.0 or -1 depending on where they fail, so
 * check result before using score.
 */
package com.alibaba.security.biometrics.facerecognition;

/**
 * 人脸比对结果
 */
public class FaceRecognitionResult {
    public float score;

    public int   result;

    public FaceRecognitionResult() {

    }

    public FaceRecognitionResult(float score, int result) {
        super();
        this.score = score;
        this.result = result;
    }

    /**
     * 获得Score, 为相似度类型
     */
    public float getScore() {
        
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * 获取操作结果, 0 表示成功, 其他为错误码
     *
     * @return [错误码]
     */
    public int getResult() {
        
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        
        StringBuilder sb = new StringBuilder();
        // Produces two lines, for example "result=0(0:success other:error)" followed by
        // "score=0.87".
        sb.append("result=").append(result).append("(0:success other:error)\n");
        sb.append("score=").append(score);
        return sb.toString();
    }
}
