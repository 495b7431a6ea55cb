/*
 * Collects error messages in a list and reports them as one space-joined, trimmed string; isError
 * turns true once any message has been added.
 */
package com.teldemex.sironkyc;

import java.util.ArrayList;
import java.util.List;

public class WebServiceErrorHandler {

    private List<String> errorList = new ArrayList<String>();

    public List<String> getErrorList() {
        return errorList;
    }

    public void addError(String message) {
        this.errorList.add(message);
    }

    public void addErrors(List<String> messageList) {
        // While the list is empty, the caller's list is adopted rather than copied, so later
        // addError calls also change the caller's list.
        if(errorList.isEmpty()) {
            errorList = messageList;
        } else {
            errorList.addAll(messageList);
        }
    }

    public String getMessages() {
        StringBuilder messages = new StringBuilder();
        for (String message:errorList) {
            messages.append(message).append(" ");
        }
        return messages.toString().trim();
    }

    public boolean isError() {
        return !errorList.isEmpty();
    }
}
