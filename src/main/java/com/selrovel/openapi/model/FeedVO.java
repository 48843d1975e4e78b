/*
 * Extends PostVO with string codes for feed event types (user registration, name or avatar change,
 * event creation or check-in, friend) and for send or receive direction, and overrides toString.
 * It declares no fields of its own, so its state is whatever PostVO holds.
 */
package com.selrovel.openapi.model;

/**
 * 系统通知信息,包括用户细胞和事件细胞等
 */
public class FeedVO extends PostVO {

    /**
     * Each constant is a plain string code; comparisons against them must use equals, since they
     * are String values and not an enum.
     */
    public static final String PHEROMONE_TYPE_USER_REGISTE          = "user_registe";
    public static final String PHEROMONE_TYPE_USER_MODIFY_NAME      = "user_modify_name";
    public static final String PHEROMONE_TYPE_USER_MODIFY_AVATAR    = "user_modify_avatar";
    public static final String PHEROMONE_TYPE_EVENT_CREATE          = "event_create";
    public static final String PHEROMONE_TYPE_EVENT_CHECK_IN        = "event_checkin";
    public static final String PHEROMONE_TYPE_FRIEND                = "friend";

    //接受和发出标识
    public static final String PHEROMONE_DIRECTION_SEND = "send";
    public static final String PHEROMONE_DIRECTION_RECEIVE = "receive";

    private static final long serialVersionUID = -4181450199103557433L;

    @Override
    public String toString() {
        // Prints the inherited fields read directly and again through their getters, then appends
        // the parent toString, the class and the hashCode, so the same data can appear more than
        // once in the output.
        return "FeedVO [source=" + source + ", extension=" + extension + ", id=" + id + ", publisher=" + publisher
                + ", attachments=" + attachments + ", comments=" + comments + ", emotions=" + emotions + ", shareCount="
                + shareCount + ", shareUser=" + shareUser + ", isRef=" + isRef + ", createdAt=" + createdAt + ", client="
                + client + ", commentCount=" + commentCount + ", emotionCount=" + emotionCount + ", original="
                + original + ", scope=" + scope + ", content=" + content + ", getComments()=" + getComments()
                + ", getCreatedAt()=" + getCreatedAt() + ", getClient()=" + getClient() + ", getScope()=" + getScope()
                + ", getAttachments()=" + getAttachments() + ", getCommentCount()=" + getCommentCount()
                + ", getEmotionCount()=" + getEmotionCount() + ", getEmotions()=" + getEmotions() + ", getPublisher()="
                + getPublisher() + ", getId()=" + getId() + ", getContent()=" + getContent() + ", isOriginal()="
                + isOriginal() + ", toString()=" + super.toString() + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + "]";
    }

}
