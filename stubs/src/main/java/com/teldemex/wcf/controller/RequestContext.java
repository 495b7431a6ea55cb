/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import com.teldemex.tbutils.res.Resources;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Context of the current request. Contexts are kept per thread on a stack: a servlet may
 * create a nested context inside the one of the request filter; invalidate() removes it again.
 */
public abstract class RequestContext {

    private static final ThreadLocal<LinkedList<RequestContext>> STACK = new ThreadLocal<LinkedList<RequestContext>>();

    /**
     * The innermost context of this thread.
     * @throws EmptyThreadLocalStackException when the thread serves no request
     */
    public static RequestContext instance() {
        return instance(true);
    }

    /**
     * The innermost context of this thread; with throwIfMissing=false null when there is none.
     */
    public static RequestContext instance(boolean throwIfMissing) {
        LinkedList<RequestContext> stack = STACK.get();
        if (stack == null || stack.isEmpty()) {
            if (throwIfMissing) {
                throw new EmptyThreadLocalStackException("no RequestContext for this thread");
            }
            return null;
        }
        return stack.getFirst();
    }

    static void push(RequestContext context) {
        LinkedList<RequestContext> stack = STACK.get();
        if (stack == null) {
            stack = new LinkedList<RequestContext>();
            STACK.set(stack);
        }
        stack.addFirst(context);
    }

    /** Removes this context from the stack of the current thread. */
    public void invalidate() {
        LinkedList<RequestContext> stack = STACK.get();
        if (stack != null) {
            stack.remove(this);
            if (stack.isEmpty()) {
                STACK.remove();
            }
        }
    }

    public abstract HttpServletRequest getRequest();

    public abstract HttpServletResponse getResponse();

    public abstract HttpSession getSession();

    public abstract ServletContext getServletContext();

    public abstract String getParameter(String name);

    /** Request parameters, name to String[]. */
    public abstract Map getParameters();

    /** Uploaded files of a multipart request, name to org.apache.commons.fileupload.FileItem[]. */
    public abstract Map getFileParameters();

    public abstract Locale getLocale();

    public abstract void setLocale(Locale locale);

    public abstract Resources getResources();

    public abstract Resources getResources(Class owner);

    /** Resolves "#{name.prop}" or a plain attribute name against request, session and application. */
    public abstract Object getModelReference(String expr);

    /** Marks the response as written completely, so no view is shown afterwards. */
    public abstract void setResponseComplete(boolean complete);

    abstract boolean isResponseComplete();
}
