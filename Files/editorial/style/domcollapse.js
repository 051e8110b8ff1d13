/* Start page filter. The program (DocumentFilter) writes the subscription's document-type mask
   as the usermask value (-1, all types, until it does); dc.setFilter of Old/paragraf.js shows
   the sections of those types. */
var dcSettings = {  usermask:268435455, id:'cover' };
window.addEventListener('load', function () { dc.setFilter(dcSettings.usermask, dcSettings.id); });
