package com.teldemex.sironkyc.olap;

import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.controller.RequestContextFactoryFinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A request made up in memory, without a servlet container: its RequestContext becomes the
 * current one of the thread, as the request filter does. Attributes of the session and the
 * application are kept in maps; other calls return null, false or 0.
 */
final class FakeRequest {

    private FakeRequest() {
    }

    /** Pushes the context of a new request; call invalidate() on it when done. */
    static RequestContext push() {
        final ServletContext app = fake(ServletContext.class, null);
        final HttpSession session = fake(HttpSession.class, null);
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getServletContext", app);
        answers.put("getSession", session);
        answers.put("getLocale", Locale.ENGLISH);
        HttpServletRequest request = fake(HttpServletRequest.class, answers);
        return RequestContextFactoryFinder.createContext(request, null, true);
    }

    private static <T> T fake(Class<T> type, final Map<String, Object> answers) {
        final Map<Object, Object> attributes = new HashMap<Object, Object>();
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                String name = m.getName();
                if (answers != null && answers.containsKey(name)) {
                    return answers.get(name);
                } else if (name.equals("getAttribute")) {
                    return attributes.get(args[0]);
                } else if (name.equals("setAttribute")) {
                    attributes.put(args[0], args[1]);
                } else if (name.equals("removeAttribute")) {
                    attributes.remove(args[0]);
                } else if (m.getReturnType() == boolean.class) {
                    return Boolean.FALSE;
                } else if (m.getReturnType() == int.class) {
                    return Integer.valueOf(0);
                }
                return null;
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
