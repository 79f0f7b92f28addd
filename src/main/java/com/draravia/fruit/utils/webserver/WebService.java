/*
 * Serves files from a web-root directory over HTTP using NanoHTTPD. Callers reach the shared
 * server through getInstance, which builds it on port 9088 at AppConfig.webCacheDir, then run it
 * through one of the Start methods. serve maps each request path onto a file under webRoot. It
 * redirects ".../index.html" to its directory and adds a missing trailing slash to directory
 * paths. A directory is answered with its index.html. stop shuts the server down and clears the
 * shared field, so the next getInstance builds a fresh server.
 */
package com.draravia.fruit.utils.webserver;

import android.content.Context;

import fi.iki.elonen.NanoHTTPD;

import app.config2.AppConfig;
import app.floating.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class WebService extends NanoHTTPD {

    /**
     * Set by StartWebServiceForAssets or setContext; serve does not read it.
     */
    public Context context;
    public File webRoot;
    public static WebService webService;


    /**
     * Leaves webRoot unset; only the (int, String) constructor assigns it.
     */
    public WebService(int port) {
        super(port);
    }

    /**
     * Lazily builds the shared server on port 9088 at AppConfig.webCacheDir; it returns null if
     * no instance could be built.
     */
    public static WebService getInstance() {
        if (webService == null) {
            try {
                webService = new WebService(9088, AppConfig.webCacheDir);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    webService = new WebService(9088, AppConfig.webCacheDir);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }


        return webService;
    }


    /**
     * Writes the token into the caller's own map when one is passed, so that map changes as a side
     * effect.
     */
    private String jointUrl(String url, HashMap<String,Object> map) {
        HashMap<String,Object> params = map;
        if (params == null) {
            params = new HashMap<String, Object>(){

            };
        }
        params.put("token", UserSession.getAuthToken());
        return UserSession.appendParams(url, params);
    }

    private Response render200(String uri, File file) {
        try {
            // The MIME type is guessed from the URI's extension rather than from the file. That is
            // why directory requests pass uri + "index.html".
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return render500(e.getMessage());
        }
    }

    private Response render301(String uri) {
        // The body is null, so the client follows the Location header alone.
        Response response = newFixedLengthResponse(Response.Status.REDIRECT, "text/html", null);
        response.addHeader("Location", uri);
        return response;
    }

    private Response render404() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", null);
    }

    private Response render500(String message) {
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", message);
    }

    /**
     * Throws when wwwroot is null. Creates the directory, with any missing parents, when it does
     * not exist.
     */
    public WebService(int localPort, String wwwroot) throws Exception {
        super(localPort);
        if(wwwroot==null) throw new Exception("webRoot is null");
        webRoot = new File(wwwroot);
        if(!webRoot.exists()||!webRoot.isDirectory()) {
            webRoot.mkdirs();
        }
    }

    public WebService(String hostname, int port) {
        super(hostname, port);
    }

    public void StartWebServiceForAssets(Context context) {
        this.context = context;
        try {
            start();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Starts the shared instance, not necessarily this one, and only when this object's server
     * reports it is not running.
     */
    public void StartWebServiceForSDCard() {
        try {
            if (webService != null && !isAlive()) {
                webService.start();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }




    public Context getContext() {
        return context;
    }

    // Keeps requested paths such as "/../" from leaving the web root
    private boolean isInsideWebRoot(File file) {
        try {
            String rootPath = webRoot.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator suffix stops a sibling from passing the check. For example, with root
            // "/www", the path "/www2/a" fails while "/www/a" passes.
            return filePath.equals(rootPath) || filePath.startsWith(rootPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // The relative "./" sends the browser to the containing directory. For example,
        // "/game/index.html" goes to "/game/", which is then served from that directory's
        // index.html.
        if (uri.endsWith("/index.html") || uri.endsWith("/index.htm")) {
            return render301("./");
        } else {
            // A leading slash in uri is joined under webRoot, not treated as an absolute path.
            File file = new File(webRoot, uri);
            if (!isInsideWebRoot(file)) {
                return render404();
            }
            if (file.exists()) {
                if (file.isFile()) {
                    return render200(uri, file);
                } else {
                    // Directory URLs are served only with a trailing slash, so relative links
                    // inside the page resolve against that directory. For example, "/fruit-h5" is
                    // redirected to "/fruit-h5/".
                    if (uri.endsWith("/")) {
                        file = new File(file, "index.html");
                        if (file.exists()) {
                            return render200(uri + "index.html", file);
                        } else {
                            return render404();
                        }
                    } else {
                        return render301(uri + "/");
                    }
                }
            } else {
                return render404();
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void stop() {
        super.stop();
        webService = null;
    }
}
