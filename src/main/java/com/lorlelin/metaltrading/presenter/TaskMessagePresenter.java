/*
 * Loads one page of task or message items for a TaskMessageView. msgType picks the GoldTradingApi
 * request: 1, 2, 3, 4, 6 and 8 each map to one call. Every branch parses the reply as
 * TaskAndSubMsgListBean and applies the same paging rule: page 1 replaces the list or shows the
 * empty state, and later pages append. The branches differ in one way. Types 1 and 3 show the
 * empty state on a null or non-ok reply, while types 2, 4, 6 and 8 leave the view unchanged. Every
 * branch reports transport failures through showError. markTaskRead sends the task id and ignores
 * the reply.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.TaskAndSubMsgListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TaskMessageView;

import org.apache.http.Header;

public class TaskMessagePresenter extends BasePresenter<TaskMessageView> {
    public void loadTaskMessages(final int page, int msgType) {
        // The values 5 and 7 have no branch. They, like any other unlisted value, send no request
        // and leave the view untouched, so a caller waiting on the view gets no callback at all.
        if (msgType == 1) {
            GoldTradingApi.getTaskSubmissions(page, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    // The view is checked after parsing, so if the view has been detached, a reply
                    // is parsed and then dropped.
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        // page is final so the callback uses the page this request asked for, even
                        // if another load has started since. On page 1, a null or empty list shows
                        // the empty state. Later pages append even an empty result, so page 2 with
                        // zero items calls appendList with an empty list.
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    } else {
                        // For type 1, a null or non-ok reply shows the empty state on any page,
                        // later pages included.
                        view.showEmpty();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // super.onFailure runs first. Then, if the view is still attached, it shows
                    // the error screen, whatever the page.
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        } else if (msgType == 2) {
            // Type 2 pages the same way, but it has no else branch, so a null or non-ok reply
            // leaves the view as it was with no empty state.
            GoldTradingApi.getQuestionList(page, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        } else if (msgType == 3) {
            // Type 3 handles replies exactly as type 1 does, including showEmpty on a null or
            // non-ok reply.
            GoldTradingApi.getQuestionTopics(page, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        } else if (msgType == 4) {
            // Type 4, like type 2, has no else branch for a null or non-ok reply, so only a
            // transport failure tells the view something went wrong.
            GoldTradingApi.getBusinessFlag1List(page, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        } else if (msgType == 6) {
            // Type 6 follows the type 4 handling, using getBusinessFlag3List with the page number.
            GoldTradingApi.getBusinessFlag3List(page, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        } else if (msgType == 8)

        {
            // Type 8 calls getBusinessFlagList with the page and a fixed second argument of 4. Its
            // reply handling matches type 4, with no empty state on a non-ok reply.
            GoldTradingApi.getBusinessFlagList(page, 4, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    TaskAndSubMsgListBean bean = JsonParser.getInstance().parse(bytes, TaskAndSubMsgListBean.class);
                    if (view == null) return;
                    if (bean != null && bean.isOk()) {
                        if (page == 1) {
                            if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                view.showList(bean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    if (view != null) {
                        view.showError();
                    }
                }
            });
        }
    }

    public void markTaskRead(String taskId) {
        // The task id is sent and the reply body is never read. The view is not notified on
        // success or failure.
        GoldTradingApi.getBusinessFlagDetail(taskId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {

            }
        });
    }
}
