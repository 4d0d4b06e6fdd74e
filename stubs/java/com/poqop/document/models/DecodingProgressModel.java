/** Stand-in for the vudroid/poqop viewer's DecodingProgressModel (not served): the stand-in decodes no pages, so it never reports progress. */
package com.poqop.document.models;

public class DecodingProgressModel extends EventModel {
}
