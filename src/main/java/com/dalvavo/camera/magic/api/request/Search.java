/*
 * Plain holder for a search text and page number; it does not extend BaseRequest and has no JSON
 * form.
 */
package com.dalvavo.camera.magic.api.request;

public class Search {
    private String content;
    private int page;

    public String getContent() {
        return content;
    }

    public int getPage() {
        return page;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Content cat and page 2 give Search{content='cat', page=2}; unset content prints as null.
     */
    @Override
    public String toString() {
        return "Search{" +
                "content='" + content + '\'' +
                ", page=" + page +
                '}';
    }
}
