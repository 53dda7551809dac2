/*
 * Entry-point contract with one argument-free start method.
 */
package com.jalnoren.contract;

public interface MainController {
    void start();
}
