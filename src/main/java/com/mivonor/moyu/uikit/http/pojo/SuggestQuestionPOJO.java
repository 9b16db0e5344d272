/*
 * Holds a suggested question returned for typed input, in plain form and in a highlighted form.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 机器人根据输入内容智能化匹配问题时,服务端返回的JSON数据实体类
 */
public class SuggestQuestionPOJO  implements Serializable{

    private String question;
    private String highlightQuestion;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getHighlightQuestion() {
        return highlightQuestion;
    }

    public void setHighlightQuestion(String highlightQuestion) {
        this.highlightQuestion = highlightQuestion;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, so a record with no question shows
        // question='null'.
        return "SuggestQuestionPOJO{" +
                "question='" + question + '\'' +
                ", highlightQuestion='" + highlightQuestion + '\'' +
                '}';
    }
}
