/* Script of the collection information page (ContentPanel writes info.htm with a link to this
   file): it loads paragraf.js from this folder, which holds the functions the program calls. */
document.write('<script type="text/javascript" src="' +
    document.currentScript.src.replace(/primer\.js$/, 'paragraf.js') + '"><\/script>');
