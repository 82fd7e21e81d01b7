/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.jalvelin.eelectreport.base;

public abstract class BaseModel {
}
