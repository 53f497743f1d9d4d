/*
 * Carries one text string, set once in the constructor and read through getText.
 */
package yuku.upwork.events;

public class GoToButtonTextChangeEvent {

    String text;

    public GoToButtonTextChangeEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
