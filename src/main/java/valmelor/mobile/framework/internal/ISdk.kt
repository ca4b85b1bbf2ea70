/*
 * Combines the IGame and IActivity contracts into one type, adding no members of its own.
 */
package valmelor.mobile.framework.internal

interface ISdk : IGame, IActivity
