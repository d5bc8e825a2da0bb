package com.welnedor.android.shoppingmallandroid.model;

/**
 * A null question and answer make the entry a section header.
 */
public class Faq {
    public String category;
    public String question;
    public String answer;

    public Faq(String category, String question, String answer) {
        this.category = category;
        this.question = question;
        this.answer = answer;
    }
}
