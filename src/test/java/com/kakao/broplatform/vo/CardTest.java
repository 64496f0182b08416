package com.kakao.broplatform.vo;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A post card, written as a screen passes it on or a cache keeps it. */
public class CardTest {

    /** A card of hot topics (its extension list) is written and read back with its topics. */
    @Test
    public void cardWithTopicsIsWrittenAndRead() throws Exception {
        CardExtensionDetail topic = new CardExtensionDetail();
        topic.setContent("学区房");
        topic.setKeyIndex(21);
        Card card = new Card();
        card.setListExtension(Collections.singletonList(topic));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(card);
        }
        Card read = (Card) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("学区房", read.getListExtension().get(0).getContent());
    }
}
