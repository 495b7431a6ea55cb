package com.teldemex.sironkyc.core;

/**
 * State of the answers of a form, stored as its code in TBQANSW.ANSWSTATUS. The codes ascend with
 * the state: INITIAL (0, nothing saved) &lt; SAVEONLY (1, saved without check) &lt; COMMITANDSAVE (2,
 * checked and saved). The customer searches use the same codes, 0 meaning any state.
 */
public enum AnswerStatus {
    INITIAL(0), SAVEONLY(1), COMMITANDSAVE(2);

    private final int answerStatus;

    private AnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }
}
