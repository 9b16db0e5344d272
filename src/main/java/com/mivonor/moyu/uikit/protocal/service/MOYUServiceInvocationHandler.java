/*
 * Routes every proxied call to a fixed implementation chosen by the proxy's interface; the static
 * block fills that map once when the class loads.
 */
package com.mivonor.moyu.uikit.protocal.service;

import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MOYUServiceInvocationHandler implements InvocationHandler {
    static Map<Class<?>, IMsgBase> map = new HashMap<>();

    static {
        // One shared instance serves both the observe and chat event interfaces, so events and
        // their observers meet on the same object.
        MOYUMessgeServiceObserveImp moyuMessgeServiceObserveImp = new MOYUMessgeServiceObserveImp();
        map.put(MOYUMessageService.class, new MOYUMessageServiceImp() );
        map.put(MOYUMessageServiceObserve.class, moyuMessgeServiceObserveImp);
        map.put(MOYUChatEvent.class, moyuMessgeServiceObserveImp);
    }

    Class<?> serviceInterface;

    public MOYUServiceInvocationHandler(Class<?> serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // An interface missing from the map yields a null target, and Method.invoke then throws
        // NullPointerException.
        return method.invoke(map.get(serviceInterface), args);
    }
}
