/*
 * Runs once on its own thread, creating an empty android.os.Message and passing it to the listener
 * when one is set; otherwise it does nothing.
 */
package com.welnorex.gzny.tool;

import android.os.Message;

public class MessageThread extends Thread {

    public interface MessageListener {
        void onMessage(Message message);
    }

    private MessageListener listener;

    @Override
    public void run() {
        super.run();
        Message message = new Message();
        if (listener != null) {
            listener.onMessage(message);
        }
    }

}
