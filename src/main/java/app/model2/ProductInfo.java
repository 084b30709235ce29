/*
 * Mutable record with a title, a URL and four int settings, set and read directly through public
 * fields.
 */
package app.model2;

// A download the web page asks for: what WebViewActivity fills in before handing the link to TaskManager.
public class ProductInfo {
    public int state;
    public int priority;
    public int mode;
    public int flag;
    public String title;
    public String url;
}
