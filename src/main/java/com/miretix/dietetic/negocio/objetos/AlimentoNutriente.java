/*
 * Wraps one food–nutrient row (food id, nutrient id, quantity) as a pair of views, a persistence
 * entity and a DTO, and keeps them in step. Each constructor fills one side and derives the other.
 * Each instance DAO call (insertar, consultar, modificar, eliminar) sends the entity, or the DTO's
 * keys, and then rebuilds both views from what the DAO returns. The static methods build instances
 * and apply one DAO operation to every DTO in a Hashtable or List. They return a count, or -1 when
 * the count does not match the input size. construirObjNegocio can also attach the Nutriente and
 * its Unidad to each row.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.GestorConsultas;
import com.miretix.dietetic.negocio.dtos.AlimentoNutrienteDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOAlimentoNutrienteFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoNutrienteI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoNutrienteEntity;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlimentoNutriente {
	private static final Logger logger = LoggerFactory.getLogger(AlimentoNutriente.class);
	/**
	 * Two views of the same row; every conversion helper and DAO call replaces both fields rather
	 * than editing them in place.
	 */
	private AlimentoNutrienteEntity entity = null;
	private AlimentoNutrienteDto dto = null;
	/**
	 * Stays null unless construirObjNegocio is asked to load it or setNutriente is called; no
	 * conversion touches it.
	 */
	private Nutriente nutriente;

	public AlimentoNutriente() {
		entity = new AlimentoNutrienteEntity();
		dto = new AlimentoNutrienteDto();
	}

	/**
	 * Keeps the caller's DTO object and builds a fresh entity from it.
	 */
	public AlimentoNutriente(AlimentoNutrienteDto dto) {
		this.dto = dto;
		dtoToEntity(dto);
	}

	/**
	 * Keeps the caller's entity and replaces dto with a new DTO built from it.
	 */
	public AlimentoNutriente(AlimentoNutrienteEntity entity) {
		this.entity = entity;
		entityToDto(entity);
	}

	/**
	 * Sets only the food id; consultar also reads the nutrient id, which stays unset here.
	 */
	public AlimentoNutriente(Integer idAlimento) {
		dto = new AlimentoNutrienteDto();
		dto.setIdAlimento(idAlimento);
		dtoToEntity(getDto());
	}

	/**
	 * Sets the key pair that consultar sends to the DAO.
	 */
	public AlimentoNutriente(Integer idAlimento, Byte idNutriente) {
		dto = new AlimentoNutrienteDto();
		dto.setIdAlimento(idAlimento);
		dto.setIdNutriente(idNutriente);
		dtoToEntity(dto);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		return sb.toString();
	}

	/**
	 * Builds a new factory on every call and returns whatever DAO it gives; failures are logged
	 * and rethrown.
	 */
	private static DAOAlimentoNutrienteI getDao() throws Exception {
		DAOAlimentoNutrienteI dao = null;
		try {
			DAOAlimentoNutrienteFactoria factory = new DAOAlimentoNutrienteFactoria();
			dao = factory.getDAO();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return dao;
	}

	/**
	 * Assigns this.entity as well as returning it. _id and idAlimentoNutriente are copied only
	 * when the DTO has an _id, so a new DTO yields an entity without identity, ready for insertar.
	 * A null DTO yields an empty entity.
	 */
	private AlimentoNutrienteEntity dtoToEntity(AlimentoNutrienteDto dto) {
		entity = new AlimentoNutrienteEntity();
		if (dto != null) {
			if(dto.get_id()!=null) {
				entity.set_id(dto.get_id());
				entity.setIdAlimentoNutriente(dto.getIdAlimentoNutriente());
			}
			entity.setIdAlimento(dto.getIdAlimento());
			entity.setIdNutriente(dto.getIdNutriente());
			entity.setCantidad(dto.getCantidad());
		}
		return entity;
	}

	/**
	 * Assigns this.dto as well as returning it; a null entity gives an empty DTO. The DTO's
	 * idAlimentoNutriente is taken from the entity's _id.
	 */
	private AlimentoNutrienteDto entityToDto(AlimentoNutrienteEntity entity) {
		dto = new AlimentoNutrienteDto();
		if (entity != null) {
			dto.set_id(entity.get_id());
			dto.setIdAlimentoNutriente(entity.get_id());
			dto.setIdAlimento(entity.getIdAlimento());
			dto.setIdNutriente(entity.getIdNutriente());
			dto.setCantidad(entity.getCantidad());
		}
		return dto;
	}

	/**
	 * Because dtoToEntity also writes this.entity, this instance is left holding the entity of the
	 * last element after the loop; an empty list leaves it unchanged. A null list fails at
	 * iterator() and the exception is logged and rethrown.
	 */
	private List<AlimentoNutrienteEntity> listaDtoToEntity(List<AlimentoNutrienteDto> listaDtoParam) throws Exception {
		try {
			List<AlimentoNutrienteEntity> lista = new ArrayList<AlimentoNutrienteEntity>();
			Iterator<AlimentoNutrienteDto> it = listaDtoParam.iterator();
			while (it.hasNext()) {
				AlimentoNutrienteDto obj = it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Likewise leaves this.dto set to the DTO of the last converted element.
	 */
	private List<AlimentoNutrienteDto> listaEntityToDto(List<AlimentoNutrienteEntity> listaEntityParam) throws Exception {
		try {
			List<AlimentoNutrienteDto> lista = new ArrayList<AlimentoNutrienteDto>();
			Iterator<AlimentoNutrienteEntity> it = listaEntityParam.iterator();
			while (it.hasNext()) {
				AlimentoNutrienteEntity obj = it.next();
				lista.add(entityToDto(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Collects each object's own DTO reference, so changes to the returned DTOs show through the
	 * objects.
	 */
	public static List<AlimentoNutrienteDto> listaObjToDto(List<AlimentoNutriente> listaObjParam) throws Exception {
		try {
			List<AlimentoNutrienteDto> lista = new ArrayList<AlimentoNutrienteDto>();
			Iterator<AlimentoNutriente> it = listaObjParam.iterator();
			while (it.hasNext()) {
				AlimentoNutriente obj = it.next();
				lista.add(obj.getDto());
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Sends the current entity, then replaces both views with the DAO's result. If the DAO returns
	 * null, entity becomes null and dto becomes an empty DTO.
	 */
	public AlimentoNutriente insertar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().insertar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * The lookup keys come from dto, not entity, so the DTO must carry idAlimento and idNutriente
	 * before this call.
	 */
	public AlimentoNutriente consultar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().consultar(conexion, dto.getIdAlimento(), dto.getIdNutriente());
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public AlimentoNutriente modificar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().modificar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public AlimentoNutriente eliminar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().eliminar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// ########################################################
	// ###
	// ### STATIC OPERATIONS
	// ###
	// ########################################################

	public static AlimentoNutriente obtenerAlimentoNutriente(ConexionI conexion, int idAlimento, byte idNutriente) throws Exception {
		try {
			// The int and byte are boxed into the (Integer, Byte) constructor, and consultar then
			// replaces the key-only state with the stored row.
			AlimentoNutriente obj = new AlimentoNutriente(idAlimento, idNutriente);
			obj.consultar(conexion);
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The unit lookup is skipped when it is not requested or when no Nutriente is found, so a null
	 * result stays null.
	 */
	public static Nutriente obtenerNutriente(ConexionI conexion, byte idNutriente, boolean bCargarUnidadNutriente) throws Exception {
		try {
			Nutriente obj = Nutriente.obtenerNutriente(conexion, idNutriente);
			if(bCargarUnidadNutriente && obj!=null) {
				obj.setUnidad(Unidad.obtenerUnidad(conexion, obj.getDto().getIdUnidad()));
			}
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Rows come from the DAO by food id, then pass through construirObjNegocio, which optionally
	 * attaches nutrients.
	 */
	public static List<AlimentoNutriente> consultarListaAlimentoNutrientePorIdAlimento(ConexionI conexion, int idAlimento, boolean bCargarNutriente) throws Exception {
		List<AlimentoNutriente> lista = null;
		try {
			lista = construirObjNegocio(conexion, getDao().consultarListaAlimentoNutrientePorIdAlimento(conexion, idAlimento), bCargarNutriente);
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * One GestorConsultas serves the whole loop, and it is created only when bCargarNutriente is
	 * true. Every use of it sits behind the same flag, so it is never used while null. The unit is
	 * looked up only when a Nutriente was found.
	 */
	public static List<AlimentoNutriente> construirObjNegocio(ConexionI conexion,List<AlimentoNutrienteEntity> lista, boolean bCargarNutriente) throws Exception {
		GestorConsultas gestorConsultas = null;
		try {
			if(bCargarNutriente) {
				gestorConsultas = new GestorConsultas(conexion);
			}
			List<AlimentoNutriente> listaObj = new ArrayList<AlimentoNutriente>();
			AlimentoNutrienteEntity alimentoNutrienteEntity;
			Iterator<AlimentoNutrienteEntity> it = lista.iterator();
			while(it.hasNext()) {
				alimentoNutrienteEntity = it.next();
				AlimentoNutriente alimentoNutriente = new AlimentoNutriente(alimentoNutrienteEntity);
				if(bCargarNutriente) {
					alimentoNutriente.setNutriente(gestorConsultas.obtenerNutriente(conexion, alimentoNutriente.getDto().getIdNutriente()));
					if(alimentoNutriente.getNutriente()!=null) {
						alimentoNutriente.getNutriente().setUnidad(gestorConsultas.obtenerUnidad(conexion, alimentoNutriente.getNutriente().getDto().getIdUnidad()));
					}
				}
				listaObj.add(alimentoNutriente);
			}
			return listaObj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * count starts at -1 and rises once per processed entry, so a full run ends at size-1.
	 * Example: 3 entries take count from -1 to 2, and 2 == 3-1 is returned. An empty table returns
	 * -1. Enumeration order is whatever Hashtable gives. An exception from any insert is rethrown
	 * after earlier inserts have run.
	 */
	public static long insertarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, Hashtable<Byte, AlimentoNutrienteDto> hashParam) throws Exception {
		long count = -1;
		try {
			AlimentoNutrienteDto alimentoNutrienteDto;
			Byte key;
			AlimentoNutriente alimentoNutriente;
			Enumeration<Byte> elements = hashParam.keys();
			while (elements.hasMoreElements()) {
				key = elements.nextElement();
				alimentoNutrienteDto = hashParam.get(key);
				// A null or zero food id in the DTO is replaced with the idAlimento argument, and
				// this changes the caller's DTO. The Hashtable key itself is never copied into the
				// DTO.
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.insertar(conexion);
				count++;
			}
			if (count != hashParam.size() - 1) {
				count = -1;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return count;
	}

	/**
	 * Same counting and food-id filling as the Hashtable insert variant, but each entry goes
	 * through modificar.
	 */
	public static long modificarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, Hashtable<Byte, AlimentoNutrienteDto> hashParam) throws Exception {
		long count = -1;
		try {
			AlimentoNutrienteDto alimentoNutrienteDto;
			Byte key;
			AlimentoNutriente alimentoNutriente;
			Enumeration<Byte> elements = hashParam.keys();
			while (elements.hasMoreElements()) {
				key = elements.nextElement();
				alimentoNutrienteDto = hashParam.get(key);
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.modificar(conexion);
				count++;
			}
			if (count != hashParam.size() - 1) {
				count = -1;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return count;
	}

	/**
	 * Same counting and food-id filling as the Hashtable insert variant, but each entry goes
	 * through eliminar.
	 */
	public static long eliminarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, Hashtable<Byte, AlimentoNutrienteDto> hashParam) throws Exception {
		long count = -1;
		try {
			AlimentoNutrienteDto alimentoNutrienteDto;
			Byte key;
			AlimentoNutriente alimentoNutriente;
			Enumeration<Byte> elements = hashParam.keys();
			while (elements.hasMoreElements()) {
				key = elements.nextElement();
				alimentoNutrienteDto = hashParam.get(key);
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.eliminar(conexion);
				count++;
			}
			if (count != hashParam.size() - 1) {
				count = -1;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return count;
	}

	/**
	 * List form of the insert: 3 elements give count 2, which matches size-1 and is returned, and
	 * an empty list gives -1.
	 */
	public static long insertarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, List<AlimentoNutrienteDto> listaParam) throws Exception {
		long count = -1;
		Iterator<AlimentoNutrienteDto> it;
		AlimentoNutrienteDto alimentoNutrienteDto;
		AlimentoNutriente alimentoNutriente;
		try {
			it = listaParam.iterator();
			while (it.hasNext()) {
				alimentoNutrienteDto = it.next();
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.insertar(conexion);
				count++;
			}
			if (count != listaParam.size() - 1) {
				count = -1;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return count;
	}

	public static long modificarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, List<AlimentoNutrienteDto> listaParam) throws Exception {
		long count = -1;
		Iterator<AlimentoNutrienteDto> it;
		AlimentoNutrienteDto alimentoNutrienteDto;
		AlimentoNutriente alimentoNutriente;
		try {
			it = listaParam.iterator();
			while (it.hasNext()) {
				alimentoNutrienteDto = it.next();
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.modificar(conexion);
				count++;
			}
			if (count != listaParam.size() - 1) {
				count = -1;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return count;
	}

	/**
	 * Unlike the other list variants, this one turns the count into the element count before
	 * checking it. Example: 3 elements leave count at 2, the increment makes it 3, and 3 == size
	 * returns 3. With an empty list, count stays -1, is not incremented, and -1 != 0 returns -1.
	 * Exceptions are rethrown without logging.
	 */
	public static long eliminarListaNutrientesDelAlimento(ConexionI conexion, Integer idAlimento, List<AlimentoNutrienteDto> listaParam) throws Exception {
		long count = -1;
		Iterator<AlimentoNutrienteDto> it;
		AlimentoNutrienteDto alimentoNutrienteDto;
		AlimentoNutriente alimentoNutriente;
		try {
			it = listaParam.iterator();
			while (it.hasNext()) {
				alimentoNutrienteDto = it.next();
				if(alimentoNutrienteDto.getIdAlimento()==null || alimentoNutrienteDto.getIdAlimento().intValue()==0) {
					alimentoNutrienteDto.setIdAlimento(idAlimento);
				}
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				alimentoNutriente.eliminar(conexion);
				count++;
			}
			if(count>-1) {
				count++;
			}
			if (count != listaParam.size()) {
				count = -1;
			}
		} catch (Exception e) {
			throw e;
		}
		return count;
	}

	/**
	 * Each DTO is inserted when it has no _id and modified otherwise. No food id is filled in, so
	 * each DTO must already carry its own. The return value is the element count: 2 elements end
	 * at count 1, which becomes 2. An empty list returns -1.
	 */
	public static long grabarListaNutrientesDelAlimento(ConexionI conexion, List<AlimentoNutrienteDto> listaParam) throws Exception {
		long count = -1;
		Iterator<AlimentoNutrienteDto> it;
		AlimentoNutrienteDto alimentoNutrienteDto;
		AlimentoNutriente alimentoNutriente;
		try {
			it = listaParam.iterator();
			while (it.hasNext()) {
				alimentoNutrienteDto = it.next();
				alimentoNutriente = new AlimentoNutriente(alimentoNutrienteDto);
				if(alimentoNutriente.getDto().get_id()==null) {
					alimentoNutriente.insertar(conexion);
				} else {
					alimentoNutriente.modificar(conexion);
				}
				count++;
			}
		} catch (Exception e) {
			throw e;
		}
		if(count>-1) {
			count++;
		}
		return count;
	}

	/**
	 * listaDtoToEntity also overwrites this instance's entity with the last converted one. The
	 * result is whatever count the DAO's bulk delete returns.
	 */
	public long eliminarLista(ConexionI conexion, List<AlimentoNutrienteDto> lista) throws Exception {
		try {
			return getDao().eliminarLista(conexion, listaDtoToEntity(lista));
		} catch (Exception e) {
			throw e;
		}
	}

	public AlimentoNutrienteEntity getEntity() {
		return entity;
	}

	public void setEntity(AlimentoNutrienteEntity entity) {
		this.entity = entity;
	}

	public AlimentoNutrienteDto getDto() {
		return dto;
	}

	public void setDto(AlimentoNutrienteDto dto) {
		this.dto = dto;
	}

	public Nutriente getNutriente() {
		return nutriente;
	}

	public void setNutriente(Nutriente nutriente) {
		this.nutriente = nutriente;
	}
}
