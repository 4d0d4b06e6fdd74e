/*
 * Wraps a single string that the constructor sets once and getText returns.
 */
package com.welnorex.gzny.event;

public class TextHolder {
    String text;
    public TextHolder(String text){
        this.text=text;
    }

    public String getText() {
        return text;
    }
}
