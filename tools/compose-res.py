#!/usr/bin/env python3
"""Compose Multiplatform resources without the Gradle plugin: reads the strings and plurals of
src/main/composeResources/values/strings.xml and writes what the plugin would, the strings file
the runtime reads (each entry's offset and size recorded in the accessors) and the Kotlin `Res`
accessors in navic.composeapp.generated.resources. Files under composeResources/files are copied.
Usage: compose-res.py <target dir>"""
import base64, os, shutil, sys, xml.etree.ElementTree as ET

PKG = "navic.composeapp.generated.resources"
target = sys.argv[1]
src = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "composeResources")
out_res = os.path.join(target, "classes", "composeResources", PKG)
path = f"composeResources/{PKG}/values/strings.commonMain.cvr"

def b64(s):
	return base64.b64encode(s.encode()).decode()

def text(el):
	return (el.text or "").replace("\\'", "'").replace('\\"', '"').replace("\\n", "\n")

root = ET.parse(os.path.join(src, "values", "strings.xml")).getroot()
lines, strings, plurals = [], [], []
for el in root:
	key = el.get("name")
	if el.tag == "string":
		lines.append((key, f"string|{key}|{b64(text(el))}"))
		strings.append(key)
	elif el.tag == "plurals":
		items = ",".join(f"{i.get('quantity')}:{b64(text(i))}" for i in el)
		lines.append((key, f"plurals|{key}|{items}"))
		plurals.append(key)

os.makedirs(os.path.join(out_res, "values"), exist_ok=True)
offsets, data = {}, b""
for key, line in lines:
	raw = line.encode()
	offsets[key] = (len(data), len(raw))
	data += raw + b"\n"
with open(os.path.join(target, "classes", path), "wb") as f:
	f.write(data)
if os.path.isdir(os.path.join(src, "files")):
	shutil.copytree(os.path.join(src, "files"), os.path.join(out_res, "files"), dirs_exist_ok=True)

def item(key):
	o, s = offsets[key]
	return f'setOf(ResourceItem(setOf(), "{path}", {o}, {s}))'

kt = [f"@file:JvmName(\"String0_commonMainKt\")\n@file:OptIn(InternalResourceApi::class)\n\npackage {PKG}\n",
	"import org.jetbrains.compose.resources.*\n",
	"object Res {\n\tobject string\n\tobject plurals\n",
	f'\tsuspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/{PKG}/" + path)\n}}\n']
for k in strings:
	kt.append(f'@JvmField val `{k}$delegate`: Lazy<StringResource> = lazy {{ StringResource("string:{k}", "{k}", {item(k)}) }}')
	kt.append(f"val Res.string.{k}: StringResource get() = `{k}$delegate`.value")
for k in plurals:
	kt.append(f'@JvmField val `{k}$delegate`: Lazy<PluralStringResource> = lazy {{ PluralStringResource("plurals:{k}", "{k}", {item(k)}) }}')
	kt.append(f"val Res.plurals.{k}: PluralStringResource get() = `{k}$delegate`.value")
gen = os.path.join(target, "generated-sources", "compose-res", *PKG.split("."))
os.makedirs(gen, exist_ok=True)
with open(os.path.join(gen, "Res.kt"), "w") as f:
	f.write("\n".join(kt) + "\n")
