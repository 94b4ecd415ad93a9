/*
 * Nests three levels: the bean holds packets, each packet holds a language label and its voices,
 * and each voice holds a name, a description and a position.
 */
package com.zalrerix.control.javabean;

import java.util.List;

/**
 * The voice packages on offer: packets per language, each with its list of voices.
 */
public class VoiceBean {
    /**
     * There is no setter, so this stays null until the field is filled by something other than the
     * methods here.
     */
    private List<VoicePacketsBean> voicePackets;

    public List<VoicePacketsBean> getVoicePackets() {
        return voicePackets;
    }

    public static class VoicePacketsBean {
        private String language_dec;
        private List<ListsBean> lists;

        public String getLanguage_dec() {
            return language_dec;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String name;
            private String dec;
            private int position;

            public String getName() {
                return name;
            }

            public String getDec() {
                return dec;
            }

            public int getPosition() {
                return position;
            }

            /**
             * The only setter in the nesting: position can change after the lists are built, while
             * everything else is read-only here.
             */
            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
