/*
 * Abstract class extending kp0 without adding any members.
 */
package unnamed

abstract class ModifierBase : kp0()
