/*
 * Renews the cloud session token when run by the Timer scheduled in Main. It posts the stored
 * refresh token to the cloud URL and checks that the reply carries a new token. Only then does it
 * replace both values in GlobalVariable.
 */
package com.company.https;

import com.alibaba.fastjson.JSONObject;
import com.company.global.GlobalVariable;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;

public class HeartBeat extends TimerTask {
    public String token;
    public String reFreshToken;
    HttpClient httpsClient;

    @Override
    public void run() {
        // Every failure is caught here. An exception escaping run would cancel the Timer and stop
        // all later refreshes.
        try{
            //刷新token
            httpsClient = HTTPSTrustClient.getInstance().init();
            String url = HTTPSClientUtil.cloudUrl();

            JSONObject paramBody = new JSONObject();
            paramBody.put("refreshtoken", GlobalVariable.reFreshToken);

            Map<String, String> paramHeader = new HashMap<String, String>();
            paramHeader.put("Content-Type", "application/json");

            String result = HTTPSClientUtil.doPost(httpsClient, url, paramHeader, paramBody);
            JSONObject resultJsonObject = JSONObject.parseObject(result);
            // A reply without "token" leaves the previous pair unchanged; the reply text becomes
            // the exception message.
            if (!resultJsonObject.containsKey("token")) throw new Exception(result);

            GlobalVariable.token = resultJsonObject.getString("token");
            // If the reply lacks "refreshtoken", the stored value becomes null, and the next run
            // posts that null.
            GlobalVariable.reFreshToken = resultJsonObject.getString("refreshtoken");
            System.out.println("token refreshed");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
