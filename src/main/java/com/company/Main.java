/*
 * Starts the local HTTP listener first, then logs in to the cloud service and stores the returned
 * token pair in GlobalVariable. After that it schedules HeartBeat to renew the pair. If the login
 * throws, the already started server keeps running, but no refresh is ever scheduled.
 */
package com.company;

import com.alibaba.fastjson.JSONObject;
import com.company.global.GlobalVariable;
import com.company.http.HTTPServer;
import com.company.https.HTTPSClientUtil;
import com.company.https.HeartBeat;

import java.util.Timer;

public class Main {

    public static void main(String[] args) {
        try{
            //启动HTTP服务端
            HTTPServer.startServer();

            //登陆信令服务器
            System.out.println("rinning on server");

            // Both keys are read from the same login response; a missing key yields null rather
            // than an exception.
            JSONObject tokenObject = HTTPSClientUtil.loginCloud();
            GlobalVariable.token = tokenObject.getString("token");
            GlobalVariable.reFreshToken = tokenObject.getString("refreshtoken");
            System.out.println("token received");

            //每60秒刷新token
            new Timer().schedule(new HeartBeat(), 60000, 60000);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
