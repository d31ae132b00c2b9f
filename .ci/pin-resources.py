#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml: pins every resource under src/main/res to the
id that the committed R.java gives it, so that aapt's resource table matches R.java.
Run from the checkout's root after adding or removing a resource: python3 .ci/pin-resources.py"""
import os, re, sys

RES = "src/main/res"
r_java = open("src/main/java/com/tormenex/prime/R.java").read()
ids = {}
for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", r_java, re.S):
    for name, value in re.findall(r"int (\w+) = (\d+);", block.group(2)):
        ids[(block.group(1), name)] = int(value)

found, id_names = set(), set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for file in sorted(os.listdir(os.path.join(RES, folder))):
        if file.endswith(".xml"):
            text = open(os.path.join(RES, folder, file), encoding="utf-8").read()
            id_names.update(re.findall(r"@\+?id/(\w+)", text))
        if kind != "values":
            found.add((kind, file.split(".")[0]))
        elif file not in ("ids.xml", "public.xml"):
            for tag, name in re.findall(r"<(string|color|dimen|style|string-array)\s+name=\"([\w.]+)\"", text):
                found.add(({"string-array": "array"}.get(tag, tag), name.replace(".", "_")))
found.update(("id", name) for name in id_names)

with open(os.path.join(RES, "values/ids.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <item type="id" name="%s"/>\n' % n for n in sorted(id_names))
    out.write("</resources>\n")
with open(os.path.join(RES, "values/public.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(found):
        if (kind, name) in ids:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[(kind, name)]))
        else:
            print("not in R.java, left unpinned: %s/%s" % (kind, name), file=sys.stderr)
    out.write("</resources>\n")
