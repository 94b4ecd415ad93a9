/*
 * Shared static outbox of SocketRequests, plus a map from infoType to the pending SocketResponse
 * and its callback. When the queue is full, the oldest request is dropped to make room. Threads
 * waiting on the map's monitor are woken whenever a callback is registered.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketQueue {
    /**
     * Bounded to 30 requests; offer fails rather than blocks when full.
     */
    private static LinkedBlockingQueue<SocketRequest> sendQueue = new LinkedBlockingQueue<>(30);
    private static ConcurrentHashMap<Integer, SocketResponse> responseConcurrentHashMap = new ConcurrentHashMap<>();

    public static void sendRequest(SocketRequest request) {
        if (!sendQueue.offer(request)) {
            // When full, the head (the oldest request) is removed and the new one appended. With
            // 30 queued, request 31 replaces the first, leaving 30.
            sendQueue.remove();
            sendQueue.offer(request);
        }
    }

    public static void sendRequest(SocketRequest request, SocketCallBack back) {
        if (!sendQueue.offer(request)) {
            sendQueue.remove();
            if (sendQueue.offer(request)) {
                // The map is keyed by infoType, so a new request of the same type replaces any
                // callback still pending for it.
                responseConcurrentHashMap.put(request.getInfoType(), initSocketResponse(request.getInfoType(), back));
                synchronized (responseConcurrentHashMap) {
                    // put does not notify by itself, so waiters on the map's monitor are woken
                    // here explicitly.
                    responseConcurrentHashMap.notifyAll();
                }
            }
        } else {
            responseConcurrentHashMap.put(request.getInfoType(), initSocketResponse(request.getInfoType(), back));
            synchronized (responseConcurrentHashMap) {
                responseConcurrentHashMap.notifyAll();
            }
        }
    }


    private static SocketResponse initSocketResponse(int infoType, SocketCallBack back) {
        SocketResponse socketResponse = new SocketResponse();
        socketResponse.setInfoType(infoType);
        // Every pending response starts with a timeout of 5; its unit is up to whoever reads it.
        socketResponse.setTimeout(5);
        socketResponse.setSocketCallBack(back);
        return socketResponse;
    }

    public static LinkedBlockingQueue<SocketRequest> getSendQueue() {
        return sendQueue;
    }

    public static ConcurrentHashMap<Integer, SocketResponse> getResponseConcurrentHashMap() {
        return responseConcurrentHashMap;
    }

}
