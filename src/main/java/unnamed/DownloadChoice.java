/*
 * Three-state answer to the update prompt: first means not asked yet, and yes and no record the
 * user's choice.
 */
package unnamed;



public enum DownloadChoice {
  first,
  no,
  yes;

}
