/*
 * Lists ObjMessage rows using MessageViewHolder. setMessages swaps in a whole list and refreshes
 * everything, and appendMessages builds a new list from the current rows plus the new ones and
 * passes it to setMessages, so every change goes through one full refresh. Binds that carry
 * payloads fall through to the plain bind.
 */
package com.brameza.xuepay.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brameza.xuepay.entity.ObjMessage;
import com.brameza.xuepay.ui.viewholder.MessageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {


    /**
     * Null until setMessages is first called; getItemCount counts it as zero rows.
     */
    private List<ObjMessage> messages;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder)holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        this.bindMessageViewHolderWithPayloads((MessageViewHolder)holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createMessageViewHolder(parent, viewType);
    }

    public void setMessages(List<ObjMessage> messages) {

        this.messages = messages;
        // There is no diffing, so rows that already existed are rebound as well.
        notifyDataSetChanged();
    }

    public void appendMessages(List<ObjMessage> messages) {
        // If setMessages has never been called, this.messages is null and counts as empty. A
        // copy is made so the old list is left untouched.
        List<ObjMessage> m2 = this.messages == null ? new ArrayList<>() : new ArrayList<>(this.messages);
        m2.addAll(messages);
        setMessages(m2);
    }

    public List<ObjMessage> getMessages() {
        return this.messages;
    }

    @NonNull
    public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolder.create(parent);
    }

    public void bindMessageViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    /**
     * RecyclerView.Adapter's default three-argument bind calls the two-argument one, so this ends
     * in bindMessageViewHolder and the payloads are ignored: the row is fully rebound.
     */
    public void bindMessageViewHolderWithPayloads(@NonNull MessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

}
