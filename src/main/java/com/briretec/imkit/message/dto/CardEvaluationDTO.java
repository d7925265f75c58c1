/*
 * Carries an evaluation card; the score, its description, the label names and the comment all
 * arrive as strings.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardEvaluationDTO implements BaseDO {
    public String score;
    public String scoreDesc;
    public String labelNames;
    public String comment;
}
