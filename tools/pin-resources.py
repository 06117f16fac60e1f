#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml so that aapt gives each resource under src/main/res the
number that the app's id classes (ViewIds, JumeiLayoutIds, DrawableRes, ...) hold for it.

Run from the project root after adding or renaming resources. A resource that no id class names
is left unpinned; aapt numbers it after the pinned ones.
"""
import os, re, xml.etree.ElementTree as ET

JAVA = 'src/main/java/com/jm/android/jumei'
RES = 'src/main/res'
CLASSES = {'ViewIds': 'id', 'JumeiLayoutIds': 'layout', 'DrawableRes': 'drawable', 'ColorRes': 'color',
           'StringIds': 'string', 'StyleIds': 'style', 'AnimRes': 'anim', 'ArrayRes': 'array',
           'AttrRes': 'attr', 'BoolRes': 'bool', 'RawRes': 'raw', 'XmlIds': 'xml'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'style': 'style', 'bool': 'bool', 'attr': 'attr',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'dimen': 'dimen',
              'integer': 'integer', 'drawable': 'drawable'}


def numbers():
    found = {}
    for cls, kind in CLASSES.items():
        text = open(os.path.join(JAVA, cls + '.java'), encoding='utf-8').read()
        for name, value in re.findall(r'\b(\w+)\s*=\s*(\d{10})\s*;', text):
            found[(kind, name)] = int(value)
    return found


def resources():
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, f)
            if kind == 'values':
                if f == 'public.xml':
                    continue
                for e in ET.parse(path).getroot().iter():
                    name = e.get('name')
                    if name is None:
                        continue
                    if e.tag == 'item' and e.get('type'):
                        found.add((e.get('type'), name))
                    elif e.tag in VALUE_TAGS and (e.tag != 'attr' or not name.startswith('android:')):
                        found.add((VALUE_TAGS[e.tag], name))
                continue
            found.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                for name in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                    found.add(('id', name))
    return found


def main():
    ids = numbers()
    lines = []
    for kind, name in sorted(resources()):
        value = ids.get((kind, name.replace('.', '_')))
        if value is not None:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    with open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) + '</resources>\n')
    print('pinned %d resources' % len(lines))


if __name__ == '__main__':
    main()
