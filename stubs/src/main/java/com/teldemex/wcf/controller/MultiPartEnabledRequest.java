/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.controller;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Request wrapper for multipart/form-data posts: the form fields become normal request
 * parameters, the uploaded files are available through RequestContext.getFileParameters().
 * The body is parsed on the first parameter access, so wrapping a request costs nothing until
 * then; other requests are passed through unchanged.
 */
public class MultiPartEnabledRequest extends HttpServletRequestWrapper {

    private Map<String, String[]> parameters;

    private Map<String, FileItem[]> fileItems;

    public MultiPartEnabledRequest(HttpServletRequest request) {
        super(request);
    }

    public String getParameter(String name) {
        String[] values = getParameterMap().get(name);
        return values == null || values.length == 0 ? null : values[0];
    }

    public String[] getParameterValues(String name) {
        return getParameterMap().get(name);
    }

    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }

    public Map<String, String[]> getParameterMap() {
        parse();
        return parameters == null ? super.getParameterMap() : parameters;
    }

    /** Uploaded files by field name; empty for a request that is not multipart. */
    Map<String, FileItem[]> getFileItems() {
        parse();
        return fileItems;
    }

    private synchronized void parse() {
        if (fileItems != null) {
            return;
        }
        if (!ServletFileUpload.isMultipartContent((HttpServletRequest) getRequest())) {
            fileItems = Collections.emptyMap();
            return;
        }
        String encoding = getCharacterEncoding() != null ? getCharacterEncoding() : "UTF-8";
        // Items stay in memory (no temporary files to clean up); callers read whole files anyway.
        ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory(Integer.MAX_VALUE, null));
        upload.setHeaderEncoding(encoding);
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        Map<String, List<FileItem>> files = new LinkedHashMap<String, List<FileItem>>();
        try {
            for (FileItem item : upload.parseRequest((HttpServletRequest) getRequest())) {
                if (item.isFormField()) {
                    add(fields, item.getFieldName(), item.getString(encoding));
                } else {
                    add(files, item.getFieldName(), item);
                }
            }
        } catch (FileUploadException e) {
            throw new IllegalStateException("cannot parse multipart request", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("cannot parse multipart request", e);
        }
        // Parameters of the query string come first, as in a normal request.
        Map<String, String[]> params = new HashMap<String, String[]>(super.getParameterMap());
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            List<String> values = new ArrayList<String>();
            if (params.containsKey(e.getKey())) {
                Collections.addAll(values, params.get(e.getKey()));
            }
            values.addAll(e.getValue());
            params.put(e.getKey(), values.toArray(new String[values.size()]));
        }
        Map<String, FileItem[]> items = new HashMap<String, FileItem[]>();
        for (Map.Entry<String, List<FileItem>> e : files.entrySet()) {
            items.put(e.getKey(), e.getValue().toArray(new FileItem[e.getValue().size()]));
        }
        parameters = Collections.unmodifiableMap(params);
        fileItems = items;
    }

    private static <T> void add(Map<String, List<T>> map, String name, T value) {
        List<T> list = map.get(name);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(name, list);
        }
        list.add(value);
    }
}
