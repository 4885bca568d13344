// Stand-in for the game's key event (KeyEvent): the GLFW code of the key pressed.
package net.minecraft;

public record class_11908(int key) {
}
