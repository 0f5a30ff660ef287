/*
 * Fetches the account-opening step flags for a view of type T. It keeps its own typed view3
 * instead of the base view, with matching attachView and detachView overrides.
 * loadOpenAccountSteps sends ok flags to showPrompt and any error text to showPromptError, and
 * only while view3 is set.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.OpenAccountStepsResult;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.PromptView;

import org.apache.http.Header;

public abstract class OpenAccountStepPresenter<T extends PromptView> extends BasePresenter {
    /**
     * The base class is extended raw, so the typed view lives here and every callback goes through
     * view3.
     */
    public T view3;
    public void attachView(T view3){
        this.view3 = view3;
    }


    /**
     * Only view3 is cleared. The base implementation is not invoked.
     */
    @Override
    public void detachView() {
        view3 = null;
    }

    public void loadOpenAccountSteps(){
        GoldTradingApi.getIdCardStatus(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] arg2) {
                String str = new String(arg2);
                System.out.println("open step result  : "+str);
                OpenAccountStepsResult result = JsonParser.getInstance().parse(arg2, OpenAccountStepsResult.class);
                // A null parse or a cleared view3 shows nothing. An ok reply passes its step
                // flags, and a not-ok reply passes the server's error message.
                if(view3 != null && result != null){
                    if(result.isOk()){

                        view3.showPrompt(result.getStepFlags());
                    }else{
                        view3.showPromptError(result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                if(view3 != null){
                    // The failure text comes from the Throwable's message.
                    view3.showPromptError(arg3.getMessage());
                }
            }
        });
    }
}
