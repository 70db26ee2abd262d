/*
 * Immutable value for one sound entry: its title, a resource identifier kept as a string, the
 * interpret text and a premium flag, built by SoundAdapter and read through getters.
 */
package com.galtenor.momode;

class Sound {
    private String title;
    private String sound_resource_id;
    private boolean is_premium;
    private String interpret;

    public Sound(String title, String sound_resource_id, boolean is_premium, String interpret) {
        this.title = title;
        this.sound_resource_id = sound_resource_id;
        this.is_premium = is_premium;
        this.interpret = interpret;
    }

    public String get_interpret() {
        return interpret;
    }

    public String get_title() {
        return title;
    }

    public boolean is_premium() {
        return is_premium;
    }

    public String get_sound_id() {
        return this.sound_resource_id;
    }
}
