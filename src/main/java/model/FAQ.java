package model;

/**
 * Holds one question-and-answer entry as four strings, each null until set. IsOpen is text rather
 * than a boolean, so the open state is known only by comparing its string value.
 */
public class FAQ {

    String Id;
    String Question;
    String IsOpen;
    String Answer;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
