/*
 * Turns a decoded JSON response map into a list of chat messages. Each element of the
 * "messageList" array is matched to a concrete message class by its "_type" value through the
 * message factory. The element is then converted into Gson's tree form and deserialized into that
 * class. Each result is collected as a ChatMessage.
 */
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.models.connectivity.RalranoConnectivityMessageFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Response to be sent to user in group chat history request
 */
public class GroupChatHistoryResponse {
    private List<ChatMessage> chatMessageList;
    private String groupId;

    /**
     * Private, so code outside this class can create instances only through get.
     */
    private GroupChatHistoryResponse() {
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Requires "messageList" to be a JSONArray of JSONObjects; a missing key makes array null and
     * fails at array.size(), while an empty array yields an empty message list.
     */
    public static GroupChatHistoryResponse get(Map<String, Object> responseJson) {
        JSONArray array = (JSONArray) responseJson.get("messageList");
        GroupChatHistoryResponse response = new GroupChatHistoryResponse();
        List<ChatMessage> messageList = new ArrayList<ChatMessage>();

        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            // "_type" chooses the class Gson fills, so each element can become a different
            // ChatMessage subtype.
            Class clazz = RalranoConnectivityMessageFactory.getClass((String) jsonObject.get("_type"));
            // The json-simple object is written back to JSON text and parsed again, because Gson
            // cannot read json-simple objects directly.
            JsonElement mJson = new JsonParser().parse(jsonObject.toJSONString());
            RalranoConnectivityMessage message = (RalranoConnectivityMessage) new Gson().fromJson(mJson, clazz);
            // Throws ClassCastException if "_type" maps to a class that is not a ChatMessage.
            messageList.add((ChatMessage) message);
        }

        response.setChatMessageList(messageList);
        return response;
    }
}
