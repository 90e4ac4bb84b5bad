package com.jalvivio.user.entity;

/**
 * A frequently asked question, returned by questionList.
 */
public class QuestionEntity {
}
