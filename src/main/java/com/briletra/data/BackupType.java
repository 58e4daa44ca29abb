/*
 * Lists three backup kinds; their order fixes each constant's ordinal.
 */
package com.briletra.data;

public enum BackupType
{
	Manual,
	Auto,
	BeforeUpdate
}
